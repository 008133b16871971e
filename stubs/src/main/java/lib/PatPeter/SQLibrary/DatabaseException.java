// Stand-in for SQLibrary's DatabaseException (unchecked).
package lib.PatPeter.SQLibrary;

public class DatabaseException extends RuntimeException {
	public DatabaseException(String message) { super(message); }
}
