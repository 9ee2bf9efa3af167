// Stand-in for the Dynatrace session replay's default options (Dynatrace is not served).
package i8

class a_2
