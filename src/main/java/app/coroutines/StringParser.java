package app.coroutines;

public final class StringParser implements Parser<String> {

    @Override
    public String parse(String value) {
        return value;
    }
}
