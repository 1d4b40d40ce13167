/*
 * A state machine keeps named State objects in a map and a Context that holds the current one.
 * transitionTo and TransitionState.onEvent switch states in a fixed order: the old state exits,
 * the context is updated, then the new state enters. dispatch and dispatchCode send an Event to
 * whichever state is current, and that state decides whether to move. Before events can be
 * dispatched, states must be registered and a first state chosen with transitionTo.
 */
package com.welnonia.ads;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class StateMachine {

	public Context context;

	/**
	 * Registering a name again replaces the earlier state without calling any of its callbacks.
	 */
	public Map<String, State> states = new HashMap<>();

	/**
	 * A single shared instance with code 0, passed to onExit when transitionTo is the cause of the
	 * change.
	 */
	public  final static  Event  defaultEvent=new Event();

	public State getState(String name) {
		return states.get(name);
	}

	public static class Event {
		public Object payload;

		public int code = 0;

		public Object getPayload() {
			return payload;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public void setPayload(Object payload) {
			this.payload = payload;
		}

		public int getCode() {
			return code;
		}

		@Override
		public boolean equals(Object obj) {
			// Equality uses only the code, so two events with different payloads but the same code
			// are equal; hashCode returns the code to match.
			return this == obj || (obj instanceof Event && this.code == ((Event) obj).code);
		}

		@Override
		public int hashCode() {
			return code;
		}
	}

	public abstract static class State {

		public abstract void onEnter(Context context);

		public abstract void onEvent(Context context, Event event);

		public abstract void onExit(Context context, Event event);
	}

	public abstract static class TransitionState extends State {

		/**
		 * Returns the name of the next state, or null to stay in the current one.
		 */
		public abstract String resolveTarget(Event event);

		@Override
		public void onEnter(Context context) {
		}

		@Override
		public void onEvent(Context context, Event event) {
			String stateName = resolveTarget(event);
			// A name that is not registered yields null from getState, and calling onEnter on it
			// then throws NullPointerException.
			if (stateName != null) {
				State target = context.getOwner().getState(stateName);
				// The exit callback is called on the context's current state, so a TransitionState
				// that is not current can still make another state exit.
				context.getCurrent().onExit(context, event);
				context.setCurrent(target);
				target.onEnter(context);
			}
		}

		@Override
		public void onExit(Context context, Event event) {
		}

	}

	public interface Context {
		public State getCurrent();

		public void setCurrent(State state);

		public StateMachine getOwner();
	}

	/**
	 * Declared as an inner class, so getOwner always returns the StateMachine that created it.
	 */
	public class ContextImpl implements Context {

		public AtomicReference<State> current = new AtomicReference<State>();

		public ContextImpl() {
		}

		@Override
		public State getCurrent() {
			return current.get();
		}

		@Override
		public void setCurrent(State state) {
			// Replaces the current state atomically; the previous value is discarded.
			current.getAndSet(state);
		}

		@Override
		public StateMachine getOwner() {
			return StateMachine.this;
		}
	}

	/**
	 * The current state starts as null, so dispatch or dispatchCode before the first transitionTo
	 * throws NullPointerException.
	 */
	public StateMachine() {
		this.context = new ContextImpl();
	}

	public StateMachine(Context context) {
		this.context = context;
	}

	/**
	 * The new event has the given code and no payload.
	 */
	public void dispatchCode(int code) {
		Event event = new Event();
		event.setCode(code);
		context.getCurrent().onEvent(context, event);
	}

	public void dispatch(Event event) {
		context.getCurrent().onEvent(context, event);
	}

	public void registerState(String name, State state) {
		states.put(name, state);
	}

	/**
	 * An unregistered name does nothing. On the first call there is no previous state, so only
	 * onEnter runs.
	 */
	public void transitionTo(String name) {
		State target = getState(name);
		if (target != null) {
			State previous = context.getCurrent();
			if (previous != null) {
				previous.onExit(context, defaultEvent);
			}
			context.setCurrent(target);
			target.onEnter(context);
		}
	}

}
