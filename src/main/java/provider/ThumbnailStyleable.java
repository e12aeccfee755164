package provider;

/** Base type of the PDF core tasks (CoreTask). */
public interface ThumbnailStyleable<Params, Result> {
}
