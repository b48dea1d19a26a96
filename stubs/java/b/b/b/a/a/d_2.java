// Stand-in for the ads SDK's ad request, made by its builder a_2.
package b.b.b.a.a;

public class d_2 {
    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
