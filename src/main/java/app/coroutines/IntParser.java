package app.coroutines;

public final class IntParser implements Parser<Integer> {

    @Override
    public Integer parse(String value) {
        return Integer.parseInt(value);
    }
}
