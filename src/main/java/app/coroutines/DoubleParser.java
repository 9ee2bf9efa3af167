package app.coroutines;

public final class DoubleParser implements Parser<Double> {

    @Override
    public Double parse(String value) {
        return Double.parseDouble(value);
    }
}
