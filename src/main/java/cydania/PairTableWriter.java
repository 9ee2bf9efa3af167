/*
 * Writes a two-slot table whose slots 0 and 1 each hold an int defaulting to 0; call startTable,
 * add the fields, then endTable.
 */
package cydania;

public final class PairTableWriter extends FlatTable {
    public static void startTable(BufferBuilder b) {
        b.startTable(2);
    }

    public static void addField0(BufferBuilder b, int i) {
        b.addInt(0, i, 0);
    }

    public static int endTable(BufferBuilder w) {
        return w.endTable();
    }

    public static void addField1(BufferBuilder b, int i) {
        b.addInt(1, i, 0);
    }
}
