// Stand-in for the shrunk JSON library's array type (shrunk name): a JSON array is a list.
package b.a.a;

import java.util.ArrayList;

public class a_2 extends ArrayList<Object> {
}
