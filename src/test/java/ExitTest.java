import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit, in a host of its own, since it ends the MIDlet. */
public class ExitTest {
    @Test
    public void exitClosesStoreAndEndsMidlet() throws Exception {
        RMSTest midlet = Phone.start("en-US");
        Phone.give("Exit");
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        Field recordStore = RMSTest.class.getDeclaredField("recordStore");
        recordStore.setAccessible(true);
        assertNull(recordStore.get(midlet));
    }
}
