// Stand-in for the mediation SDK's server-parameters type (the server parameters of a
// MediationAdapter).
package unnamed;

public class MediationServerParameters {
}
