/*
 * Base for background page work: the constructor opens a CoreSession on the given document, and
 * subclasses implement doInBackground against a session.
 */
package com.lorretec.pdfeditor;

import provider.ThumbnailStyleable;

public abstract class CoreTask<Params, Result> implements ThumbnailStyleable<Params, Result>
{
	public PDFCore.CoreSession core;
	
	public CoreTask(PDFCore doc) {
		try{
			core = doc.new CoreSession();
		}catch(RuntimeException e){
		}
	}

	public abstract Boolean doInBackground(PDFCore.CoreSession session, Params ... options);
}
