/*
 * Same one-slot boolean table: call startTable, then addBooleanField0 with the value for slot 0
 * (default false), then endTable.
 */
package cydania;

public final class BooleanTableWriterAlt extends FlatTable {
    public static int endTable(BufferBuilder w) {
        return w.endTable();
    }

    public static void startTable(BufferBuilder b) {
        b.startTable(1);
    }

    public static void addBooleanField0(BufferBuilder b, boolean i) {
        b.addBoolean(0, i, false);
    }
}
