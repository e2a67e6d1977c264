/*
 * Recipe registration hook; init registers nothing.
 */
package alnetro.trashcompactor.registry;

public class RecipeInit {

    public void init(){
    }
}
