/*
 * Pairs a display label with a resource path and reads that resource's full text on demand.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;

public class MenuEntry
{
	private String label;
	private String resourcePath;
	public MenuEntry(String label, String resourcePath)
	{
		this.label = label;
		this.resourcePath = resourcePath;
	}
	public String getResourcePath()
	{
		return resourcePath;
	}
	public String getLabel()
	{
		return label;
	}
	/**
	 * Decodes the resource as UTF-8 through a ResourceStream wrapper, one character at a time
	 * until read returns -1, so the whole text is held in memory at once.
	 */
	public String readContent() throws IOException
	{
		StringBuffer buff = new StringBuffer();
		InputStreamReader reader = new InputStreamReader(new ResourceStream( getClass().getResourceAsStream(getResourcePath())), "UTF-8");
		
		int ch=0;
		while(  ( (ch = reader.read()) != -1)  )
		{
			buff.append((char)ch);
		}
		reader.close();
		return buff.toString();
	}
}
