package app.coroutines;

public final class BooleanParser implements Parser<Boolean> {

    /**
     * Reads the "1" and "0" that BooleanSerializer writes; "true" also reads as true.
     */
    @Override
    public Boolean parse(String value) {
        return "1".equals(value) || Boolean.parseBoolean(value);
    }
}
