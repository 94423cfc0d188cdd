/*
 * Starts a separate JVM running stubs/DataServer.java on a free local port, then imports its
 * sample file through "Get data from web". The test checks that a URL without a scheme is refused,
 * that the imported text and records appear, and that the last URL is remembered.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import javax.microedition.lcdui.TextBox;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Get data from web, from the stand-in web site of stubs/ on this machine. */
public class ImportTest {
    static Process site;
    static String url;

    @BeforeClass
    public static void startSiteAndMidlet() throws IOException {
        int port;
        // Binding port 0 yields a free port, which is released for the server to take.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        site = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/DataServer.java", "" + port)
                .start();
        // Blocks until the server prints its first line, so it is listening before the MIDlet
        // connects.
        new BufferedReader(new InputStreamReader(site.getInputStream())).readLine();
        url = "http://127.0.0.1:" + port + "/dsel.txt";
        Phone.start("en-US");
    }

    @AfterClass
    public static void stopSite() {
        site.destroy();
    }

    @Test
    public void importStoresListsRecordsAndKeepsUrl() throws InterruptedException {
        Phone.add("Ann", "1", "2", "3");
        Phone.select(3);
        TextBox editor = (TextBox) Phone.current();
        assertEquals("http://dsel-demo.example/dsel.txt", editor.getString());
        editor.setString(url.substring(7));
        Phone.give("Ok");
        Thread.sleep(300);
        assertEquals("Enter URL:", Phone.current().getTitle());

        editor.setString(url);
        Phone.give("Ok");
        // The import runs on another thread and sets its result screen later.
        Phone.waitFor("Imported data");
        assertEquals("(1)Ann,10,20,30\n\n(2)Ben,11,21,31\n\n(3)Cat,12,22,32\n\n", Phone.text());
        Phone.give("Main");
        Phone.select(0);
        // Ann's earlier values 1, 2, 3 are replaced by the imported ones.
        assertArrayEquals(new String[] {"Ann[10]", "Ben[11]", "Cat[12]"}, Phone.entries());
        Phone.give("Main");
        Phone.select(3);
        assertEquals(url, ((TextBox) Phone.current()).getString());
    }
}
