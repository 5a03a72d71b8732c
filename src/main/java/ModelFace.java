/**
 * A face of a model that carries an effect; models without such faces give none.
 */
public class ModelFace {
}
