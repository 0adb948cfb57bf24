package org.ralratia.dog.bind;

/**
 * The target point and the input point matched to it, with the declared binding that matched
 * them, if any.
 */
final class BindingContextImpl implements BindingContext {

	private final TargetMarkedPoint<?> markedPoint;
	private final InputMarkedPoint<?> inputMarkedPoint;
	private final BindingConfiguration configuration;

	BindingContextImpl(TargetMarkedPoint<?> markedPoint, InputMarkedPoint<?> inputMarkedPoint,
			BindingConfiguration configuration) {
		this.markedPoint = markedPoint;
		this.inputMarkedPoint = inputMarkedPoint;
		this.configuration = configuration;
	}

	public TargetMarkedPoint<?> getMarkedPoint() {
		return markedPoint;
	}

	public InputMarkedPoint<?> getInputMarkedPoint() {
		return inputMarkedPoint;
	}

	/**
	 * @return the declared binding, or null when the points were matched by name
	 */
	public BindingConfiguration getConfiguration() {
		return configuration;
	}

}
