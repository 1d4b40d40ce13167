package app.image.request;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.TransitionFactory;
import com.bumptech.glide.request.transition.ViewPropertyTransition;

/**
 * @param <TranscodeType> The type of resource that will be loaded.
 */
public final class RequestBuilder<TranscodeType> extends TransitionOptions<RequestBuilder<TranscodeType>,
        TranscodeType> {

    /**
     * Each factory starts from a new builder and sets one option through the chained setter. This
     * one sets a view animation by its resource id.
     */
    public static <TranscodeType> RequestBuilder<TranscodeType> placeholderRes(int resId) {
        return new RequestBuilder<TranscodeType>().transition(resId);
    }

    /**
     * A new builder that shows the resource with no transition.
     */
    public static <TranscodeType> RequestBuilder<TranscodeType> withDefaults() {
        return new RequestBuilder<TranscodeType>().dontTransition();
    }

    /**
     * A new builder that animates the view with the given animator.
     */
    public static <TranscodeType> RequestBuilder<TranscodeType> withTransition (
            ViewPropertyTransition.Animator transitionFactory) {
        return new RequestBuilder<TranscodeType>().transition(transitionFactory);
    }

    /**
     * A new builder that takes its transitions from the given factory. The factory may accept any
     * supertype of TranscodeType.
     */
    public static <TranscodeType> RequestBuilder<TranscodeType> withTarget(TransitionFactory<? super TranscodeType> target) {
        return new RequestBuilder<TranscodeType>().transition(target);
    }
}
