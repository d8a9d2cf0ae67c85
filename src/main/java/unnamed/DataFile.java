/*
 * Reads a text resource when constructed and turns each of its lines into a MenuEntry, kept in
 * order in an ObjectList that getItems hands out.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class DataFile
{
	private ObjectList items = new ObjectList();
	public DataFile(String resourcePath) throws UnsupportedEncodingException
	{
		LineReader reader = new LineReader(getClass().getResourceAsStream(resourcePath));
		String datum;
			
		// each line is "label ## resource path"
		while( (datum = reader.readLine()) != null )
		{
			// Only the first "##" splits the line; any later "##" stays part of the path.
			items.add(new MenuEntry(datum.substring(0, datum.indexOf("##")).trim(), datum.substring(datum.indexOf("##")+2).trim()));
		}
	}
	public ObjectList getItems()
	{
		return items;
	}
}
