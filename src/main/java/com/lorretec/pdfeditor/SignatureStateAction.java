/*
 * Carries a signature field's state as a visitable action; sig indexes SignatureState by ordinal,
 * and an out-of-range value throws.
 */
package com.lorretec.pdfeditor;

import provider.StateAction;

public final class SignatureStateAction extends StateAction
{
	public final SignatureState signatureState;

	public SignatureStateAction(boolean available, int sig)
	{
		super(available);
		signatureState = SignatureState.values()[sig];
	}

	@Override
	public final void accept(AnnotationVisitor visitor)
	{
		visitor.visit(this);
	}
}
