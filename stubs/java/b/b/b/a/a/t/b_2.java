// Stand-in for the ads SDK's start-up status, handed to c_2.
package b.b.b.a.a.t;

public class b_2 {
}
