package imageGenerator;

public class imageGeneratorErrorVerifier {
	public void verifyErrors(imageGeneratorReport errors) {

		final imageGeneratorObjectList errorsToExpect = null;
		// errorsToExpect is null, so this line always throws NullPointerException.
		final imageGeneratorErrorVerifier[] expectedErrors = new imageGeneratorErrorVerifier[errorsToExpect.lastIndex + 1];
		int expectedErrorsIndex = -1;
		errorsToExpect.copyTo(expectedErrors);

		// Verify the errors.
		final int lastIndex = errors.lastIndex + 1;
		final imageGeneratorCheckException[] actualErrors = errors.errors;
		final char[][] sources = errors.sources;
		final String[] params = errors.names;

		for (int i = -1; ++i < lastIndex;) {
			imageGeneratorCheckException actualError = actualErrors[i];

			// Each actual error is printed before it is checked, so the entry that fails is the
			// last one shown.
			errors.printEntry(System.out, actualError, i, sources[i], params[i]);

			expectedErrorsIndex++;

			final String expectedCategory = null;
			final String actualCategory = actualError.getSeverity();
			if (!expectedCategory.equals(actualCategory)) {
				throw new RuntimeException("Invalid Error Category (" + actualCategory + ", expected " + expectedCategory + ")");
			}

			if (actualError.code != 0) {
				throw new RuntimeException("Invalid Error Kind (" + actualError.code + ", expected " + 0 + ")");
			}
		}

		// just checking if all errors were declared:
		if (expectedErrorsIndex + 1 != expectedErrors.length) {
			throw new RuntimeException("Too many declared expected errors");
		}
	}
}
