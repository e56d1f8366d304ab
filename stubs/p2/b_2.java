// Stand-in for a libGDX scene2d widget (a label), only named as a map value type.
package p2;

public class b_2 {
}
