package sdk.core.listener;

/**
 * 文本回调接口
 *
 */
public interface TextCallback {

    void onText(String text);
}
