/*
 * Callback contract with one method that receives a TimedTask.
 */
package unnamed;

public interface TaskHandler {
	public abstract void handle(TimedTask task);

}
