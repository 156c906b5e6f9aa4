package imageGenerator;

/**
 * Container of the errors that a task is expected to report, declared in the build file as nested
 * elements of the same class, in order.
 */
public class imageGeneratorErrorVerifier {

	/**
	 * The expected errors declared inside this container.
	 */
	private final imageGeneratorObjectList errorsToExpect = new imageGeneratorObjectList();

	/**
	 * The severity text of an expected error, such as <code>IMAGE GENERATOR ERROR</code>.
	 */
	private String category;

	/**
	 * The message id of an expected error.
	 */
	private int kind;

	/**
	 * @param category the severity text of this expected error
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * @param kind the message id of this expected error
	 */
	public void setKind(int kind) {
		this.kind = kind;
	}

	/**
	 * @param error the next expected error
	 */
	public void addConfiguredError(imageGeneratorErrorVerifier error) {
		errorsToExpect.add(error);
	}

	public void verifyErrors(imageGeneratorReport errors) {

		final imageGeneratorErrorVerifier[] expectedErrors = new imageGeneratorErrorVerifier[errorsToExpect.lastIndex + 1];
		int expectedErrorsIndex = -1;
		errorsToExpect.copyTo(expectedErrors);

		// Verify the errors.
		final int lastIndex = errors.lastIndex + 1;
		final imageGeneratorCheckException[] actualErrors = errors.errors;
		final char[][] sources = errors.sources;
		final String[] names = errors.names;

		for (int i = -1; ++i < lastIndex;) {
			imageGeneratorCheckException actualError = actualErrors[i];

			// Each actual error is printed before it is checked, so the entry that fails is the
			// last one shown.
			errors.printEntry(System.out, actualError, i, sources[i], names[i]);

			expectedErrorsIndex++;
			final imageGeneratorErrorVerifier expectedError = expectedErrors[expectedErrorsIndex];

			final String expectedCategory = expectedError.category;
			final String actualCategory = actualError.getSeverity();
			if (!expectedCategory.equals(actualCategory)) {
				throw new RuntimeException("Invalid Error Category (" + actualCategory + ", expected " + expectedCategory + ")");
			}

			if (actualError.code != expectedError.kind) {
				throw new RuntimeException("Invalid Error Kind (" + actualError.code + ", expected " + expectedError.kind + ")");
			}
		}

		// just checking if all errors were declared:
		if (expectedErrorsIndex + 1 != expectedErrors.length) {
			throw new RuntimeException("Too many declared expected errors");
		}
	}
}
