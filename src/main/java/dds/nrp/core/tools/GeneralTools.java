package dds.nrp.core.tools;

public class GeneralTools 
{
	/**
	 * @brief return content framed by a border of stars
	 * @param content
	 */
	public static String starBorder(String content) 
	{
		// Four extra stars cover the "* " and " *" padding; "ab" gives six.
		int nbStars = content.length() + 4;
		
		String border = "";
		
		for (int i = 0; i != nbStars; i++) {
			border = border + "*";
		}
		
		String out = border + "\n"
				+ "* " + content + " *\n"
				+ border;
		
		return out;
	}
}
