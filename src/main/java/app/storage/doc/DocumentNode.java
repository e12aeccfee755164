package app.storage.doc;

/**
 * File-like node that can be deleted, renamed, named and asked for its children.
 */
public abstract class DocumentNode {
	public abstract boolean delete();
	public abstract String getName();
	public abstract boolean rename(String newName);
	public abstract DocumentNode[] listFiles();
}
