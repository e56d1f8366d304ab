// Stand-in for a libGDX scene2d action (the first step of the menu's show sequence).
package o2;

public class b_2 extends n2.a_2 {
}
