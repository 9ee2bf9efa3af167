/*
 * Writes a five-slot table of two ints, an offset, a byte and a boolean, either slot by slot or
 * all at once through writeRecord.
 */
package cydania;

public final class MixedTableWriter extends FlatTable {
    public static void addByteField1(BufferBuilder b, byte i) {
        b.addByte(1, i, 0);
    }

    public static void addField0(BufferBuilder b, int i) {
        b.addInt(0, i, 0);
    }

    public static int endTable(BufferBuilder w) {
        return w.endTable();
    }

    public static void addBooleanField4(BufferBuilder b, boolean i) {
        b.addBoolean(4, i, false);
    }

    public static void addField2(BufferBuilder b, int i) {
        b.addOffset(2, i, 0);
    }

    public static void addField3(BufferBuilder b, int i) {
        b.addInt(3, i, 0);
    }

    public static int writeRecord(BufferBuilder w, int field0, byte field1, int field2, int field3, boolean field4) {
        w.startTable(5);
        // The int-sized values (slots 3, 2, 0) are added before the boolean and the byte (slots 4,
        // 1); the order of the arguments does not change which slot each value lands in.
        addField3(w, field3);
        addField2(w, field2);
        addField0(w, field0);
        addBooleanField4(w, field4);
        addByteField1(w, field1);
        return endTable(w);
    }
}
