/*
 * Builds a two-slot table with a byte in slot 0 and an offset in slot 1; writeRecord runs the
 * whole startTable, add, endTable sequence in one call and returns endTable's int.
 */
package cydania;

public final class ByteRecordWriter extends FlatTable {
    public static int endTable(BufferBuilder w) {
        return w.endTable();
    }

    public static int writeRecord(BufferBuilder w, byte field0, int field1) {
        w.startTable(2);
        addField1(w, field1);
        addByteField0(w, field0);
        return endTable(w);
    }

    public static void addByteField0(BufferBuilder b, byte i) {
        b.addByte(0, i, 0);
    }

    public static void addField1(BufferBuilder b, int i) {
        b.addOffset(1, i, 0);
    }
}
