// Stand-in for a libGDX scene2d action (the second step of the menu's show sequence).
package o2;

public class a_2 extends n2.a_2 {
}
