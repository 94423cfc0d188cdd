/*
 * Keeps a small database of named records, each a name and three text values, in an RMS record
 * store, and drives it from a menu of MIDP screens. commandAction sends each command to a method
 * that either shows a screen or reads and writes the store. Records are found by scanning the
 * whole store and matching on the name, or on the "name[value1]" text that the record list shows.
 * Records are written as four writeUTF strings and read back through a shared buffer by
 * readRecord. A second store keeps one URL in record 1, and confirming it in the editor starts a
 * background import that merges '%'-delimited records into the main store by name.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RMSTest extends MIDlet implements CommandListener {
    private Display display;
    /**
     * Set by showDetail and showEditForm to the record list, so backCommand returns to it.
     */
    private Displayable previousScreen;
    private RecordStore recordStore;
    private RecordStore urlStore;
    private Form addForm;
    private Form deleteForm;
    private Form aboutForm;
    private Form infoForm;
    private TextField nameField;
    private TextField value1Field;
    private TextField value2Field;
    private TextField value3Field;
    private TextField passwordField;
    private StringItem infoItem;
    private Command saveCommand;
    private Command exitCommand;
    private Command backCommand;
    private Command deleteCommand;
    private Command editCommand;
    private Command mainCommand;
    private Command confirmCommand;
    private Command detailCommand;
    /**
     * Shared by readRecord and the URL readers. getRecord copies a record into it from offset 0,
     * so a longer record makes getRecord throw. A writeUTF string takes 2 length bytes plus its
     * encoded bytes, up to 3 a character, so name "Ann" with values "1", "2" and "3" uses 5 + 3 +
     * 3 + 3 = 14 bytes, and the longest that the forms write, a name of 15 characters and values
     * of 50, uses 47 + 3 * 152 = 503 bytes (a URL of 100 characters 302).
     */
    private byte[] buffer = new byte[503];
    /**
     * The stream wraps the shared array itself, so each getRecord that overwrites the array is
     * seen by bufferReader without building a new stream.
     */
    private ByteArrayInputStream bufferStream = new ByteArrayInputStream(buffer);
    private DataInputStream bufferReader = new DataInputStream(bufferStream);
    /**
     * Deleting all records removes the store under this name and opens it again, so the same name
     * must be used for both.
     */
    private static String storeName = "order";
    
    List mainList = null;
    List recordList = null;
    TextBox textBox = null;
    Ticker ticker = new Ticker("Demo Works by Alex Sample");
    
    /**
     * commandAction checks this for "Edit" to pick the save mode; showEditForm sets it and the
     * other screens overwrite it.
     */
    String lastAction = null;
    int selectedIndex = 0;
    /**
     * Holds the "name[value1]" text of the chosen list entry until showEditForm replaces it with
     * the bare record name, which saveRecord in Edit mode then uses as the key.
     */
    String selectedKey = null;
    String locale = null;

    private UrlEditor urlEditor;
    
    // Constructor
    public RMSTest() {
        // Read once here to pick the label language; the Thai branch and the default branch build
        // the same screens with the same commands.
        locale = System.getProperty("microedition.locale");
        if(locale.compareTo("th-TH")==0) {
	        // Add the commands
	        backCommand = new Command("กลับ", Command.BACK, 0);
	        // mainCommand is shared by almost every screen, and commandAction reacts to it by
	        // returning to the main menu.
	        mainCommand = new Command("เมนู", Command.BACK, 1);
	        confirmCommand = new Command("ยืนยัน", Command.SCREEN, 2);
	        exitCommand = new Command("ออก", Command.STOP, 3);
	        
	        // The three ITEM commands act on the selected entry of recordList and are added to it
	        // only when the store holds records.
	        detailCommand = new Command("รายละเอียด", Command.ITEM, 1);
	        editCommand = new Command("แก้ไข", Command.ITEM, 2);
	        deleteCommand = new Command("ลบ", Command.ITEM, 3);
	
	        saveCommand = new Command("บันทึก", Command.SCREEN, 1);
	        
	     // Set up the main menu.
            mainList = new List(".:DSEL Database:.", List.IMPLICIT);
            // The order of these entries is the order that the switch in commandAction maps its
            // indexes to.
            mainList.append("แสดงข้อมูล", null);
            mainList.append("เพิ่มข้อมูล", null);
            mainList.append("ลบข้อมูลทั้งหมด", null);
            mainList.append("นำเข้าข้อมูลจากเวบ", null);
            mainList.append("เกี่ยวกับ", null);
            mainList.addCommand(exitCommand);
            mainList.setCommandListener(this);
            
	        addForm = new Form("Add a Record");
	        nameField = new TextField("ชื่อ", "", 15, TextField.ANY);
	        value1Field = new TextField("ค่าที่1", "", 50, TextField.ANY);
	        value2Field = new TextField("ค่าที่2", "", 50, TextField.ANY);
	        value3Field = new TextField("ค่าที่3", "", 50, TextField.ANY);
	    
	        addForm.append(nameField);
	        addForm.append(value1Field);
	        addForm.append(value2Field);
	        addForm.append(value3Field);
	        addForm.addCommand(saveCommand);
	        addForm.setCommandListener(this);
	        addForm.addCommand(mainCommand);
	        addForm.setCommandListener(this);
	     
	        deleteForm = new Form("Delete all records");
	        // The delete form accepts up to 10 digits only, and deleteAllRecords compares its text
	        // with a fixed value.
	        passwordField = new TextField("รหัสผ่าน", "", 10, TextField.PASSWORD | TextField.NUMERIC);
	        deleteForm.append(passwordField);
	        deleteForm.addCommand(mainCommand);
	        deleteForm.addCommand(confirmCommand);
	        deleteForm.setCommandListener(this);
        }else{
	        // Add the commands
	        backCommand = new Command("Back", Command.BACK, 0);
	        mainCommand = new Command("Main", Command.BACK, 1);
	        confirmCommand = new Command("Confirm", Command.SCREEN, 2);
	        exitCommand = new Command("Exit", Command.STOP, 3);
	        
	        detailCommand = new Command("Detail", Command.ITEM, 1);
	        editCommand = new Command("Edit", Command.ITEM, 2);
	        deleteCommand = new Command("Delete", Command.ITEM, 3);
	
	        saveCommand = new Command("Save", Command.SCREEN, 1);
	        
	     // Set up the main menu.
            mainList = new List(".:DSEL Database:.", List.IMPLICIT);
            mainList.append("Display data", null);
            mainList.append("Add a record", null);
            mainList.append("Delete all records", null);
            mainList.append("Get data from web", null);
            mainList.append("About", null);
            mainList.addCommand(exitCommand);
            mainList.setCommandListener(this);
            
	        addForm = new Form("Add a Record");
	        nameField = new TextField("Name", "", 15, TextField.ANY);
	        value1Field = new TextField("Value", "", 50, TextField.ANY);
	        value2Field = new TextField("Value", "", 50, TextField.ANY);
	        value3Field = new TextField("Value", "", 50, TextField.ANY);
	    
	        addForm.append(nameField);
	        addForm.append(value1Field);
	        addForm.append(value2Field);
	        addForm.append(value3Field);
	        addForm.addCommand(saveCommand);
	        addForm.setCommandListener(this);
	        addForm.addCommand(mainCommand);
	        addForm.setCommandListener(this);
	     
	        deleteForm = new Form("Delete all records");
	        passwordField = new TextField("Password", "", 10, TextField.PASSWORD | TextField.NUMERIC);
	        deleteForm.append(passwordField);
	        deleteForm.addCommand(mainCommand);
	        deleteForm.addCommand(confirmCommand);
	        deleteForm.setCommandListener(this);
        }
        
        aboutForm = new Form("About");
        infoItem = new StringItem(null, "Developed by: Alex Sample\n" +
        		"Date: 2003-05-24\n" +
        		"More detail at http://dsel-demo.example");
        aboutForm.append(infoItem);
        aboutForm.addCommand(mainCommand);
        aboutForm.setCommandListener(this);
    }

    // The MIDlet has just been started by the Java Application
    // Manager. The MID set up the application.
    public void startApp() throws MIDletStateChangeException {
        // startApp runs before any command can arrive, so every later use of display depends on
        // this assignment.
        display = Display.getDisplay( this );

        // Open the record store when starting. The store is
        // being left open across MIDlet pause/resume
        // transitions.
        if ( recordStore == null )
            openRecordStore();
        // Each start or resume opens on the main menu, while the open store is reused.
        showMainMenu();
    }

    // Nothing to do yet when pausing.
    public void pauseApp() {
    }

    // Last call to this MIDlet. Free as much as possible.
    public void destroyApp( boolean unconditional ) {
        // Close the record store. This call is allowed
        // to fail.
        closeRecordStore();
        // The MIDlet ends here even when closing the store fails, because closeRecordStore
        // swallows that error.
        notifyDestroyed();
    }
    
    void showMainMenu() {
        display.setCurrent(mainList);
        lastAction = "Main";
    }
    
    public void commandAction(Command command, Displayable screen) {
        // Commands are matched by object identity, so each branch reacts only to the exact Command
        // instance created in the constructor.
        if( command == exitCommand ) {
            destroyApp( true );
        }
        else if( command == saveCommand ) {
            // Both sides are string literals, which Java interns, so this reference comparison
            // matches once showEditForm has set "Edit".
            if(lastAction== "Edit") {
            	saveRecord("Edit");
            }else{
            	saveRecord("Add");
            }
        }
        else if( command == mainCommand ) {
            showMainMenu();
        }
        else if( command == detailCommand ) {
        	showDetail();
        }
        else if( command == editCommand ) {
            showEditForm();
        }
        else if( command == deleteCommand ) {
        	deleteRecord();
        }
        else if( command == backCommand ) {
            display.setCurrent( previousScreen );
        }
        else if( command == confirmCommand ) {
            deleteAllRecords();
        }
        else if( screen == mainList ) {
            // Reached for the implicit select of mainList, so a select on recordList runs no entry.
            // The index is read from the List on show and mapped to the mainList entries.
            switch( ( (List) display.getCurrent() ).getSelectedIndex() ) {
            case 0: // View Records
                showRecordList();
                break;
            case 1: // Add a Record
                showAddForm();
                break;
            case 2: // Delete all Records
                showDeleteForm();
                break;
            case 3: // Get data from web
                showUrlEditor();
                break;
           case 4: // About
                showAboutForm();
                break;
            }
        }
    }
    
    /**
     * The URL store is reopened on each visit, and openUrlStore writes a default URL into it when
     * it is empty, so record 1 normally exists for the read below.
     */
    public void showUrlEditor() {
 	   String url = "";
       // Open the URL record store
       openUrlStore();
        try {
            // This reuses the shared buffer through a stream of its own; if reading fails for any
            // reason, url stays "" and the editor opens empty.
            urlStore.getRecord(1, buffer, 0);
            ByteArrayInputStream url_bufferStream = new ByteArrayInputStream(buffer);
            DataInputStream url_bufferReader = new DataInputStream(url_bufferStream);
            url = url_bufferReader.readUTF();
            url_bufferReader.reset();
        } catch(Exception e) {
        }
   	   urlEditor = new UrlEditor(url);
 	   display.setCurrent(urlEditor);
    }
    
    public void showAddForm() {
        display = Display.getDisplay( this );
        display.setCurrent(addForm);
    }
    
    public void showAboutForm() {
        display = Display.getDisplay( this );
        display.setCurrent(aboutForm);
    }
    
    public void saveRecord(String mode) {
		String saveStr;
		// An Add save takes its key from the typed name, while an Edit save uses selectedKey, the
		// name of the record that was opened for editing.
		if(mode=="Add") {
        	saveStr = nameField.getString();
        	// showEditForm points the value fields at the Edit form, so Add takes back its own.
        	value1Field = (TextField) addForm.get(1);
        	value2Field = (TextField) addForm.get(2);
        	value3Field = (TextField) addForm.get(3);
		}else{
        	saveStr = selectedKey;
        	// Remembered so that the matching list entry can be relabelled after the store is
        	// updated.
        	selectedIndex = recordList.getSelectedIndex();
		}
    	String value1Str = value1Field.getString();
    	String value2Str = value2Field.getString();
    	String value3Str = value3Field.getString();
    	byte[] b = null;
    	// An empty key only shows a warning, and nothing is written.
    	if("".equals(saveStr)) {
    		locale = System.getProperty("microedition.locale");
    		String alertTitle = "";
    		String alertDescription = "";
    		if(locale.compareTo("th-TH")==0) {
    			alertTitle = "ไม่บันทึก";
    			alertDescription = "ไม่มีข้อมูล";
    		}else{
    			alertTitle = "Can't save";
    			alertDescription = "Data is empty";
    		}
            Alert a = new Alert(alertTitle, alertDescription, null, AlertType.WARNING);
            display.setCurrent(a);
    	}else{
	        // The record is laid out as name, value1, value2, value3, each a writeUTF string,
	        // which is the order that readRecord reads them back.
	        ByteArrayOutputStream out = new ByteArrayOutputStream();
	        DataOutputStream dout = new DataOutputStream(out);
			try { 
	            dout.writeUTF(saveStr);
	            dout.writeUTF(value1Str);
	            dout.writeUTF(value2Str);
	            dout.writeUTF(value3Str);
	            dout.flush();
	            b = out.toByteArray();
	            
	            // Save the record to the DB
	            boolean saved = false;
	            int index=0;
	            try {
	                // Search for the record in the Record Store
	                RecordEnumeration re = recordStore.enumerateRecords( null, null, false );
	
	                RecordData recordData = new RecordData();
	
	                while ( re.hasNextElement() ) {
	                    index = re.nextRecordId();
	                    if( readRecord( index, recordData ) &&
	                            saveStr.compareTo( recordData.name ) == 0 ) {
	                        saved = true;
	                        break;
	                    }
	                }
	    
	                if ( saved==false ) {
	                    recordStore.addRecord(b, 0, b.length );
	                }
	                else {
					    // index still holds the ID of the matching record, because the loop breaks
					    // as soon as it finds one.
					    recordStore.setRecord(index, b, 0, b.length );
	                }
	            }
	            catch (RecordStoreException e) {
	    			System.out.println(e);
	            }
	            
			    out.reset();
			    // Clearing these resets the Add form, or the Edit form's value fields in Edit
			    // mode, ready for the next entry.
			    nameField.setString("");
	            value1Field.setString("");
	            value2Field.setString("");
	            value3Field.setString("");
	            if(mode=="Edit") {
	            	// The list entry is rebuilt in the same "name[value1]" form that
	            	// showRecordList uses, so a changed value1 shows up at once. For example, Ann
	            	// with value1 "9" becomes "Ann[9]".
	            	recordList.set(selectedIndex, saveStr+"["+value1Str+"]", null);
	            	display.setCurrent( recordList );
	            }
	        }
	        catch (IOException e) {
				System.out.println(e);
				e.printStackTrace();
	        }
    	}
    }
    
    public void showDetail() {
    	// The list holds only display text, so the record is found again by comparing the stored
    	// name and value1 with this text.
    	selectedIndex = recordList.getSelectedIndex();
    	selectedKey = recordList.getString( selectedIndex );
        previousScreen = display.getCurrent();
        try {
        RecordEnumeration re = recordStore.enumerateRecords( null, null, false );

        RecordData recordData = new RecordData();

        int index = 0;
        while ( re.hasNextElement() ) {
            index = re.nextRecordId();
            // Matching is on name plus value1 because that is all the list entry carries; the loop
            // stops at the first record that matches.
            if( readRecord( index, recordData ) &&
            		selectedKey.compareTo(recordData.name+"["+recordData.value1+"]")==0 )
            	break;
        }
        infoForm = new Form("Info");
        // Shows the name on its own line and each value in brackets on the lines below it.
        infoItem = new StringItem(null, recordData.name+"\n"+"["+recordData.value1+"]"+"\n"+"["+recordData.value2+"]"+"\n"+"["+recordData.value3+"]");
        infoForm.append(infoItem);
        infoForm.addCommand(backCommand);
        infoForm.setCommandListener(this);
        display.setCurrent(infoForm);
        } catch (RecordStoreException e) {
			System.out.println(e);
		}
        lastAction = "Detail";
    }
    
    public void showEditForm() {
    	selectedIndex = recordList.getSelectedIndex();
    	selectedKey = recordList.getString( selectedIndex );
        previousScreen = display.getCurrent();
        try {
        RecordEnumeration re = recordStore.enumerateRecords( null, null, false );

        RecordData recordData = new RecordData();

        int index = 0;
        while ( re.hasNextElement() ) {
            index = re.nextRecordId();
            if( readRecord( index, recordData ) &&
            		selectedKey.compareTo(recordData.name+"["+recordData.value1+"]")==0 )
            	break;
        }
        infoForm = new Form("Edit a Record");
        // The name is shown as fixed text rather than a field, so an edit cannot change the
        // record's key.
        infoItem = new StringItem(localize("Name"), "["+recordData.name+"]");
        // Only the bare name is kept as the key, because saveRecord in Edit mode looks up the
        // record by name alone.
        selectedKey = recordData.name;
        // These assignments point the value fields at this form, so saveRecord in Edit mode reads
        // its values from it. saveRecord in Add mode points them back at the Add form.
        value1Field = new TextField(localize("Value1"), recordData.value1, 50, TextField.ANY);
        value2Field = new TextField(localize("Value2"), recordData.value2, 50, TextField.ANY);
        value3Field = new TextField(localize("Value3"), recordData.value3, 50, TextField.ANY);
        infoForm.append(infoItem);
        infoForm.append(value1Field);
        infoForm.append(value2Field);
        infoForm.append(value3Field);
        infoForm.addCommand(saveCommand);
        infoForm.setCommandListener(this);
        infoForm.addCommand(backCommand);
        infoForm.setCommandListener(this);
        display.setCurrent(infoForm);
        } catch (RecordStoreException e) {
			System.out.println(e);
		}
        lastAction = "Edit";
    }
    
    public void deleteRecord() {
    	selectedIndex = recordList.getSelectedIndex();
    	selectedKey = recordList.getString( selectedIndex );
    	try {
        RecordEnumeration re = recordStore.enumerateRecords( null, null, false );

        RecordData recordData = new RecordData();

        int index = 0;
        while ( re.hasNextElement() ) {
            index = re.nextRecordId();
            if( readRecord( index, recordData ) &&
            		selectedKey.compareTo(recordData.name+"["+recordData.value1+"]")==0 )
            	break;
        }
        // Deletes the record whose ID the search loop stopped on, then rebuilds the list so the
        // removed entry disappears.
        recordStore.deleteRecord(index);
        showRecordList();
        } catch (RecordStoreException e) {
			System.out.println(e);
		}
        lastAction = "Delete";
    }
        
    // Show a List with the current records.
    public void showRecordList() {
        // A new List is built on each visit, so its entries always reflect the store as it is now.
        recordList = new List( "List", List.IMPLICIT );
        recordList.addCommand(mainCommand);
        recordList.setCommandListener(this);
        try {
            // The Detail, Edit and Delete commands need a selected entry, so an empty store gets
            // only the Main command.
            if( recordStore.getNumRecords() > 0 ) {
                recordList.addCommand(detailCommand);
                recordList.addCommand(editCommand);
                recordList.addCommand(deleteCommand);
            }
            // try block for recordComparator
            try {
                // record comparator
                RecordComparator recordComparator = new RecordComparator() {
                    String firstName  = null;
                    String secondName = null;
        
                    public int compare(byte[] rec1, byte[] rec2) {
                        ByteArrayInputStream bufferStreamX = new ByteArrayInputStream(rec1);
                        DataInputStream bufferReaderX = new DataInputStream(bufferStreamX);
                       	ByteArrayInputStream bufferStreamY = new ByteArrayInputStream(rec2);
                       	DataInputStream bufferReaderY = new DataInputStream(bufferStreamY);
                        try {
                            firstName = bufferReaderX.readUTF();
                            secondName  = bufferReaderY.readUTF();
                        }
                        catch (IOException e) { }

                        // firstName and secondName are fields of the comparator and keep the
                        // values of the previous call when a read fails.
                        int compVal = firstName.compareTo( secondName );
                        if ( compVal == 0 ){
                            return RecordComparator.EQUIVALENT;
                        }
                        else if ( compVal < 0 ) {
                            return RecordComparator.PRECEDES;
                        }
                        else
                            return RecordComparator.FOLLOWS;
                    }
                };

                // keepUpdated is false, so the enumeration is a snapshot taken now and is sorted
                // by the comparator above.
                RecordEnumeration re = recordStore.enumerateRecords( null, recordComparator, false );
                RecordData recordData = new RecordData();
                
                while ( re.hasNextElement() ) {

                    // A record that fails to read is skipped, so the list can hold fewer entries
                    // than the store has records.
                    if ( readRecord(re.nextRecordId(), recordData)) {
                    	recordList.append( recordData.name+"["+recordData.value1+"]", null);
                    }
                }

            } // try block for recordComparator
            
            catch (RecordStoreException e) {
    			System.out.println(e);
            }
        }
        catch (Exception e) {
        }

        // Display the current record list
        display.setCurrent( recordList );
        lastAction = "List";
    }
    
    private boolean openRecordStore() {
        // Open up the record store
        try {
            // At this point close any currently open record store.
            if (recordStore != null)
                closeRecordStore();

            // The second argument creates the store when it does not exist yet, which is how the
            // first run and a delete-all both get an empty store.
            recordStore = RecordStore.openRecordStore( storeName, true );
        }
        catch (RecordStoreException rse) {
            return false;
        }
        return true;
    }

    // Close the RecordStore
    private void closeRecordStore() {
        if (recordStore != null) {
            try {
                recordStore.closeRecordStore();
            }
            catch (RecordStoreException e) {
            }
            // The field is cleared even when closing fails, so startApp and openRecordStore will
            // open the store again.
            recordStore = null;
        }
    }

    // Read one record from the record store. There are
    // 4 fields in each record: a name and three values.
    // This method simply reads back the four fields, the
    // majority of the leg work is done by the ByteArrayInputStream
    // and the DataInputStream.
    private boolean readRecord( int index, RecordData data ) {
        // Returns false when there is no open store or when getRecord or any of the four reads
        // throws; data's fields are then null or only partly filled.
        boolean success = false;

        // Discard a previously loaded record
        data.name = null;
        data.value1 = null;
        data.value2 = null;
        data.value3 = null;

        if (recordStore != null) {
            try {
                // Read the record from RMS
                recordStore.getRecord(index, buffer, 0);

                // Extract the byte[] into the 4 string fields
                data.name = bufferReader.readUTF();
                data.value1 = bufferReader.readUTF();
                data.value2 = bufferReader.readUTF();
                data.value3 = bufferReader.readUTF();
                // Moves the reader back to the start of the buffer so the next readRecord reads
                // from offset 0.
                bufferReader.reset();
                success = true;
            }
            catch (Exception e) {
            }
        }

        return success;
    }
    
    // Show the delete all screen.
    public void showDeleteForm() {
        display = Display.getDisplay( this );
        display.setCurrent(deleteForm);
    }
    
    public void deleteAllRecords() {
    	String password = "123";
    	String pwdWrong = "Wrong Password";
    	// Only a password that matches exactly wipes the store; any other input shows an alert and
    	// leaves the data as it is.
    	if(passwordField.getString().compareTo(password) == 0) {
            if ( recordStore != null )
                closeRecordStore();

            try {
                // The store must be closed before it can be deleted, which is why closeRecordStore
                // runs first; deleting and reopening empties it in one step.
                RecordStore.deleteRecordStore( storeName );

                // Open up a new instance of the recordStore
                openRecordStore();
            	passwordField.setString("");
                String recordDeleted = "All records deleted";
                Alert a = new Alert("Delete records", recordDeleted, null, AlertType.INFO);
                // The alert is shown first, and mainList follows when it is dismissed or times
                // out. Both go through the display's queue, so deleteForm is hidden and its
                // password field no longer takes the keys that mainList needs.
                display.setCurrent(mainList);
                display.setCurrent(a);
                // The alert closes on its own after 1500 milliseconds.
                a.setTimeout(1500);
            }
            catch (RecordStoreException e) {
    			System.out.println(e);
            }
    	}else{
            Alert a = new Alert("Password", pwdWrong, null, AlertType.INFO);
            // An Alert shown this way returns to the screen that was current before it, here the
            // delete form, so the user can try again.
            display.setCurrent(a);
    	}
    }
    
    private boolean openUrlStore() {
        // Open up the record store
        try {
            // At this point close any currently open record store.
            if (urlStore != null)
                closeUrlStore();

            urlStore = RecordStore.openRecordStore( "urllist", true );
            // Seeds an empty store with a default URL as its first record, which gets ID 1, so the
            // editor and its OK command can rely on record 1.
            if(urlStore.getNumRecords()==0) {
	            ByteArrayOutputStream out = new ByteArrayOutputStream();
	            DataOutputStream dout = new DataOutputStream(out);
	            byte[] b = null;
	    		try { 
		    		dout.writeUTF("http://dsel-demo.example/dsel.txt");
		            dout.flush();
		            b = out.toByteArray();
		            urlStore.addRecord(b, 0, b.length );
		            out.reset();
		        }
		        catch (IOException e) {
					System.out.println(e);
					e.printStackTrace();
		        }
		    }
        }
        catch (RecordStoreException rse) {
            return false;
        }
        return true;
    }

    // Close the urlStore
    private void closeUrlStore() {
        if (urlStore != null) {
            try {
            	urlStore.closeRecordStore();
            }
            catch (RecordStoreException e) {
            }
            urlStore = null;
        }
    }
    
    // Localize word
    private String localize(String str) {
    	// With the th-TH locale, a key not covered below returns "". With any other locale the key
    	// is returned as it is.
    	String text = "";
    	
        locale = System.getProperty("microedition.locale");
    	if(locale.compareTo("th-TH")==0) {
	    	// The callers pass string literals, which Java interns, so these reference comparisons
	    	// match.
	    	if(str=="Imported data") {
	    		text = "ข้อมูลที่นำเข้า";
	    	}else if(str=="Ok") {
	    		text = "ตกลง";
	    	}else if(str=="Name") {
	    		text = "ชื่อ";
	    	}else if(str=="Value1") {
	    		text = "ค่าที่1";
	    	}else if(str=="Value2") {
	    		text = "ค่าที่2";
	    	}else if(str=="Value3") {
	    		text = "ค่าที่3";
	    	}
	    	return text;
    	}else{
    		return str;
    	}
    }

    /**
     * Runs the download on its own thread so the network wait does not block the thread that
     * delivers commands. The form itself is never shown; its results appear on infoForm, and this
     * class listens for that form's commands.
     */
    class ImportForm extends Form implements Runnable, CommandListener {
        private String url = "";
        Command closeCommand = new Command("เลิก", Command.STOP, 1);

        public ImportForm() {
            super("xx");
            // Add command
            this.addCommand(closeCommand);
            this.setCommandListener(this);
        }

        void startImport(String url) {
        	this.url = url;
            // Only a URL containing "http:" starts a thread; any other text does nothing and gives
            // no feedback.
            if( this.url.indexOf( "http:" ) >= 0 ) {
                Thread importThread = new Thread(this);
                try {
                    importThread.start();
                }
                catch(Exception e) {
                }
            }
        }

        public void run() {
            // Read the data in
            try {
                importData( url );
            }
            catch (IOException e) {
    		    System.out.println("IOException "+e);
    		    e.printStackTrace();
            }
        }
        
        public void commandAction( Command c, Displayable d ) {
            // mainCommand is the command that importData adds to infoForm, so it is what returns
            // the user to the menu.
            if( c == mainCommand )
                showMainMenu();
        }

        private void importData( String url )
        throws IOException {
            StreamConnection conn = null;
            StringBuffer b = new StringBuffer();
            InputStream is = null;

            String item = null;
            
            // infoForm is shared with the detail and edit screens and is replaced here by a new
            // form that lists the imported items.
            infoForm = new Form(localize("Imported data"));
            infoForm.addCommand(mainCommand);
            infoForm.setCommandListener(this);

            try {
                conn = (StreamConnection)Connector.open( url );
                is = conn.openInputStream();

                int ch;
                // Reads the whole response before parsing. Each byte becomes one char, with no
                // charset decoding.
                while ((ch = is.read()) != -1) {
                    b.append((char)ch);
                }

                // Start parsing the string into the new record store.
                // Each record is enclosed in '%' characters.
                String parseString = b.toString();
                String token = "";
                int j = parseString.length();
                int count=0;
                // j counts the characters that are still unparsed, and the loop also ends when no
                // further '%' is found. For example, "%A%%B%" has j = 6; token "A" leaves j = 3
                // and "%B%", then token "B" leaves j = 0.
                while( j > 0 ) {
                    int record_start = parseString.indexOf( '%' );
                    if( -1 == record_start ) {
                        break;
                    }
                    int record_end = parseString.indexOf( '%', record_start+1 );
                    token = parseString.substring( record_start+1, record_end );
                    j -= token.length()+2;
                    // Drops everything up to and including the closing '%', so the next indexOf
                    // finds the following record.
                    parseString = parseString.substring( token.length()+2 + record_start );

                    // The four calls take the token apart into the record's name and three values.
                    String keyName = QuotedFieldParser.firstOf( token );
                    String value1 = QuotedFieldParser.secondOf( token );
                    String value2 = QuotedFieldParser.thirdOf( token );
                    String value3 = QuotedFieldParser.fourthOf( token );
                    count++;
                    // Each imported record is listed on the result form with a running number, for
                    // example "(1)Ann,1,2,3".
                    item = "("+count+")"+keyName + "," + value1 + "," + value2 + "," + value3 + "\n";
                    infoItem = new StringItem(null, item); 
                    infoForm.append(infoItem);
                    
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    DataOutputStream dout = new DataOutputStream(out);
                    byte[] b2 = null;
                    	        		try { 
                    	            dout.writeUTF(keyName);
                    	            dout.writeUTF(value1);
                    	            dout.writeUTF(value2);
                    	            dout.writeUTF(value3);
                    	            dout.flush();
                    	            b2 = out.toByteArray();
                    	            
                    	            // Save the record to the DB
                    	            boolean saved = false;
                    	            int index=0;
                    	            try {
                    	                // Search for the record in the Record Store
                    	                RecordEnumeration re = recordStore.enumerateRecords( null, null, false );
                    	
                    	                RecordData recordData = new RecordData();
                    	
                    	                while ( re.hasNextElement() ) {
                    	                    index = re.nextRecordId();
                    	                    if( readRecord( index, recordData ) &&
                    	                            keyName.compareTo( recordData.name ) == 0 ) {
                    	                        saved = true;
                    	                        break;
                    	                    }
                    	                }
                    	    
                    	                if ( saved==false ) {
                    	                    recordStore.addRecord(b2, 0, b2.length );
                    	                }
                    	                else {
                    					    recordStore.setRecord(index, b2, 0, b2.length );
                    	                }
                    	            }
                    	            catch (RecordStoreException e) {
                    	    			System.out.println(e);
                    	            }
                    	            
                    			    out.reset();
                    	        }
                    	        catch (IOException e) {
                    				System.out.println(e);
                    				e.printStackTrace();
                    	        }
                }
                // The result form is shown only after every token has been stored.
                display.setCurrent(infoForm);
            }
            finally {
                // The stream and the connection are closed even when reading or parsing throws,
                // and any IOException still reaches run.
                if( null != is )
                    is.close();
                if( null != conn )
                    conn.close();
            }        	
        }

    }

    // UrlEditor "inner class" declaration and definition
    public class UrlEditor extends TextBox implements CommandListener {
    	
        Command okCommand;

        UrlEditor(String url) {
            // 100 is the maximum URL length the box accepts.
            super("Enter URL:", url, 100, TextField.ANY);
            okCommand = new Command(localize("Ok"), Command.OK, 1);
    		// Add the commands
            addCommand(mainCommand);
            addCommand(okCommand);
            setCommandListener(this);
       }

        public void commandAction(Command c, Displayable s) {
            if(c == mainCommand) 
                showMainMenu();
            else if(c == okCommand ) {
                try {
                    // Reads the stored URL through the shared buffer so that record 1 is rewritten
                    // only when the text has changed.
                    urlStore.getRecord(1, buffer, 0);
                    ByteArrayInputStream url_bufferStream = new ByteArrayInputStream(buffer);
                    DataInputStream url_bufferReader = new DataInputStream(url_bufferStream);
                    String url = url_bufferReader.readUTF();
                    url_bufferReader.reset();
                    if(url.compareTo(UrlEditor.this.getString()) != 0) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        DataOutputStream dout = new DataOutputStream(out);
                        byte[] b = null;
                		try { 
    	                    dout.writeUTF(UrlEditor.this.getString());
    	                    dout.flush();
    	    	            b = out.toByteArray();
    	    	            // Overwrites record 1, so the next showUrlEditor opens with this URL.
    	    	            urlStore.setRecord(1, b, 0, b.length );
    	    	            out.reset();
                        }
        		        catch (IOException e) {
        					System.out.println(e);
        					e.printStackTrace();
        		        }
                    }
                } catch(Exception e) {
                	
                }
                // The import starts with the text in the box whether or not the save above
                // succeeded.
                String url = UrlEditor.this.getString();
                // The inner class is created on this MIDlet, so the import thread writes into the
                // same recordStore and display.
                new RMSTest.ImportForm().startImport(url);
            }
        }
    }
    
}
