/*
 * Command-line tool that, for each URL argument, resolves a tabular server, fetches all of its
 * tag/value entries and prints them with the tags right-aligned. It prints a blank line between
 * servers and exits after the last one.
 */
package sunw.idl.util;

class Observe {
        public static void main (String args[]) {
                for (int i = 0; i < args.length; i++) {
			if (i != 0) System.out.println ("");
			show (args[i]);
			}
		System.exit (0);
        }

	/**
	 * A failure to resolve or to fetch is printed, and that URL is skipped; the remaining
	 * arguments are still shown.
	 */
	static void show (String url) {
		System.out.println ("URL = " + url);

		sunw.door.tabular.ServerRef	tab;
		sunw.door.tabular.Info		list[];
		int				i;

		try {
			tab = sunw.door.tabular.ServerStub.createRef ();
			sunw.corba.Orb.resolve (url, tab);
		}
		catch (Exception e) {
			System.out.println ("Couldn't connect: " + e);
			return;
		}

		try {
			list = tab.getTabularInfo (true);
		}
		catch (Exception e) {
			System.out.println ("Couldn't get tabular info: " + e);
			return;
		}

		for (i = 0; i < list.length; i++) {
			print (list[i]);
		}
	}

	static void print (sunw.door.tabular.Info info) {
		String str;

		try {
			// align is the number of pad spaces that go before the tag. A tag longer than pad
			// gives a negative align, substring then throws, and the catch prints the "bad
			// tag/value pair" line.
			int align = pad.length() - info.tag.length();
			System.out.print ("    ");
			System.out.print (pad.substring (0, align));
			System.out.print (info.tag);
			System.out.print ("  :  ");

			// discriminator: 0 = string, 1 = int, 3 = boolean
			switch (info.value.discriminator()) {
				case 0: str = info.value.getStringValue(); break;
				case 1: str = "" + info.value.getIntValue(); break;
				case 3: str = "" + info.value.getBoolValue(); break;
				default: str = "???"; break;
			}

			System.out.print (str);
			System.out.println ("");
		}
		catch (Exception e) {
			System.out.println ("    bad tag/value pair");
		}
	}

	static String pad = "                        ";
}
