/*
 * Prints the fixed version string "1.2.1" to standard output when run.
 */
package air.air.com.telvivex.HauntTheHouseTerrortown;

public class GetVersionCode{

	public static void main(String[] args) {
        System.out.println("1.2.1");
	}
}
