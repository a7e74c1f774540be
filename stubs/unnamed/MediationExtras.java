// Stand-in for the mediation SDK's network-extras type (the additional parameters of a
// MediationAdapter).
package unnamed;

public interface MediationExtras {
}
