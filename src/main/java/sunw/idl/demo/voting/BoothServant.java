/*
 * Servant side of Booth; it adds nothing to BoothOperations.
 */
package sunw.idl.demo.voting;

public
interface BoothServant
    extends BoothOperations
{
}
