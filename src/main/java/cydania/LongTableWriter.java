/*
 * Writes a six-slot table: a long in slot 0, ints in slots 1 and 2, a struct in slot 3 and an
 * offset in slot 5, all defaulting to zero; slot 4 has no adder.
 */
package cydania;

public final class LongTableWriter extends FlatTable {
    public static void addField1(BufferBuilder b, int i) {
        b.addInt(1, i, 0);
    }

    public static void addLongField0(BufferBuilder b, long j) {
        b.addLong(0, j, 0L);
    }

    public static int endTable(BufferBuilder w) {
        return w.endTable();
    }

    public static void addField2(BufferBuilder b, int i) {
        b.addInt(2, i, 0);
    }

    public static void addField3(BufferBuilder b, int i) {
        b.addStruct(3, i, 0);
    }

    public static void startTable(BufferBuilder b) {
        b.startTable(6);
    }

    public static void addField5(BufferBuilder b, int i) {
        b.addOffset(5, i, 0);
    }
}
