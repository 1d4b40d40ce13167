package app.image.request;

import app.image.request.view.transition.Target;
import app.image.request.view.transition.TransitionFactory;

/**
 * @param <TranscodeType> The type of resource that will be loaded.
 */
public final class RequestBuilder<TranscodeType> extends DialogProgressHelper<RequestBuilder<TranscodeType>,
        TranscodeType> {

    /**
     * Each factory starts from a new builder and sets one option through the chained setter. This
     * one sets a placeholder drawn from a resource id.
     */
    public static <TranscodeType> RequestBuilder<TranscodeType> placeholderRes(int resId) {
        return new RequestBuilder<TranscodeType>().setPlaceholderRes(resId);
    }

    /**
     * A new builder carrying the default options.
     */
    public static <TranscodeType> RequestBuilder<TranscodeType> withDefaults() {
        return new RequestBuilder<TranscodeType>().setDefaults();
    }

    /**
     * A new builder that applies transitions from the given factory builder.
     */
    public static <TranscodeType> RequestBuilder<TranscodeType> withTransition (
            TransitionFactory.Builder transitionFactory) {
        return new RequestBuilder<TranscodeType>().setTransition(transitionFactory);
    }

    /**
     * A new builder that delivers into the given target. The target may accept any supertype of
     * TranscodeType.
     */
    public static <TranscodeType> RequestBuilder<TranscodeType> withTarget(Target<? super TranscodeType> target) {
        return new RequestBuilder<TranscodeType>().setTarget(target);
    }
}
