// Structure used to hold the contents of a record
class RecordData {
    /**
     * readRecord fills these in stored order: the name first, then the three values.
     */
    String name;
    String value1;
    String value2;
    String value3;
}
