package com.lorretec.pdfeditor;

/**
 * An enum representing the different states that a signature form field can take:
 * NoSupport means document does not support signatures
 * Unsigned means document supports signatures, but this field is not signed,
 * Signed means the field is signed.
 */
enum SignatureState
{
	/**
	 * Order matters: SignatureStateAction maps an int to these values by ordinal.
	 */
	NoSupport,
	Unsigned,
	Signed
}
