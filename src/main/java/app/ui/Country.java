/*
 * Mutable holder for a country's index, name and acronym, whose toString prints all three as
 * Country [index=…, name=…, acronym=…].
 */
package app.ui;

import app.tasks.TextJoin;

public final class Country {

	public int index;

	public String name;

	public String acronym;

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder("Country [index=");
		builder.append(this.index);
		builder.append(", name=");
		builder.append(this.name);
		builder.append(", acronym=");
		return TextJoin.append(builder, this.acronym, "]");
	}

}
