package unnamed;

/**
 * Interface for a class that knows how to transform an object of type {@code T} into
 * another object of type {@code T}.
 */
public interface Transformer<T extends Model> {
    /**
     * Returns a model of the same type; whether the argument itself changes depends on the
     * implementation.
     */
    public T transform(T model);
}
