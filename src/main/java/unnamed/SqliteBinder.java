/*
 * Adapts Android's SQLiteProgram to the SqlBinder interface by passing each bind, clear and close
 * call straight to the program. SQLiteProgram binding indexes start at 1.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

class SqliteBinder implements SqlBinder {

	SqliteBinder(SQLiteProgram program) {
		this.program = program;
	}

	private final SQLiteProgram program;

	@Override
	public void bindNull(int index) {
		program.bindNull(index);
	}

	@Override
	public void bindLong(int index, long value) {
		program.bindLong(index, value);
	}

	@Override
	public void bindDouble(int index, double value) {
		program.bindDouble(index, value);
	}

	@Override
	public void bindString(int index, String value) {
		program.bindString(index, value);
	}

	@Override
	public void bindBlob(int index, byte[] value) {
		program.bindBlob(index, value);
	}

	@Override
	public void clearBindings() {
		program.clearBindings();
	}

	@Override
	public void close() throws Exception {
		program.close();
	}

}
