package host.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import sdk.core.Shot;

/** The README's start: the manifest's Application, then the launcher Activity; its screen goes to target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Screenshot {
    @Test
    public void start() throws Exception {
        Shot.save(Robolectric.buildActivity(GameActivity.class).setup().get(), "start");
    }
}
