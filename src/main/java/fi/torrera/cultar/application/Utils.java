package fi.torrera.cultar.application;

import java.util.HexFormat;

public class Utils {

	/** Converts hex text to bytes; throws IllegalArgumentException if the text isn't hex. */
	public static byte[] parseHexBinary(String hex) {
		// Accepts either letter case. Odd-length text also throws.
		return HexFormat.of().parseHex(hex);
	}
}
