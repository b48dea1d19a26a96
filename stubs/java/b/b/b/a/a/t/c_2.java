// Stand-in for the ads SDK's start-up callback.
package b.b.b.a.a.t;

public interface c_2 {
    void a(b_2 initializationStatus);
}
