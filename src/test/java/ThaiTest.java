/*
 * Runs the MIDlet under the th-TH locale and checks that the menu, the empty-record alert and the
 * edit form carry Thai text. Commands are given by their Thai labels.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.Test;

/** The Thai interface, under the th-TH locale. */
public class ThaiTest {
    @BeforeClass
    public static void startMidlet() {
        Phone.start("th-TH");
    }

    @Test
    public void menuAlertAndEditFormAreThai() {
        assertArrayEquals(new String[] {"แสดงข้อมูล", "เพิ่มข้อมูล", "ลบข้อมูลทั้งหมด", "นำเข้าข้อมูลจากเวบ", "เกี่ยวกับ"},
                Phone.entries());
        Phone.select(1);
        Phone.give("บันทึก");
        Alert alert = (Alert) Phone.current();
        assertEquals("ไม่บันทึก", alert.getTitle());
        assertEquals("ไม่มีข้อมูล", alert.getString());
        // The dismiss label comes from the platform, not from the MIDlet's Thai strings.
        Phone.give(Alert.DISMISS_COMMAND.getLabel());

        Phone.type("Ann", "1", "2", "3");
        Phone.give("บันทึก");
        Phone.give("เมนู");
        Phone.choose("Ann[1]");
        Phone.give("แก้ไข");
        // The edit form has the English layout: a bracketed name, then three value fields.
        assertEquals("ชื่อ:[Ann]\nค่าที่1:1\nค่าที่2:2\nค่าที่3:3\n", Phone.text());
    }
}
