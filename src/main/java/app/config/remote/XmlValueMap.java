/*
 * Turns an XML string into a flat map from the name of each direct child of the root to the value
 * of that child's first node. create is the entry point: it rejects empty text and returns null
 * when parsing fails, so a non-null result always came from a full parse. Lookups then go through
 * get against the public values map.
 */
package app.config.remote;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlValueMap {

    public final HashMap<String, String> values = new HashMap<>();

    public static XmlValueMap create(String xml) {
        // Null or empty text gives null without any parsing.
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        XmlValueMap holder = new XmlValueMap();
        return holder.parse(xml) ? holder : null;
    }

    public String get(String key, String defValue) {
        // The key is tested with containsKey, so a name stored with a null value returns null, not
        // defValue.
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return defValue;
    }

    /**
     * Public and additive: calling it again on the same object adds to the existing entries, and a
     * repeated element name keeps the value of the later sibling.
     */
    public final boolean parse(String xml) {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder dBuilder;
        try {
            dBuilder = dbFactory.newDocumentBuilder();
            // getBytes uses the platform default charset before the parser reads the bytes.
            InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
            Document doc = dBuilder.parse(inputStream);
            Element firstChild = doc.getDocumentElement();
            if (firstChild != null) {
                NodeList nodeList = firstChild.getChildNodes();
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node = nodeList.item(i);
                    if (node == null) {
                        continue;
                    }
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) node;
                        // Only the first child node counts: for <a>x<b/>y</a> the value is x, for
                        // <a><b>x</b></a> it is the null value of element b, and an empty <a/> is
                        // left out.
                        if (element.getFirstChild() != null) {
                            values.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
            // True even when the root has no element children, leaving the map empty.
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
