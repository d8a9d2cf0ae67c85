/*
 * Runs the frame loop for App.currentTask. About every 50 ms it updates the task and each
 * registered Tickable with one shared UpdateState, then repaints the dirty area. Tickables are
 * registered through the static methods, and while no task is current the loop polls every 300 ms.
 */
package unnamed;

public class UpdateThread extends Thread {
	/**
	 * While set, losing the current task calls App.shutdown once and clears the flag.
	 */
	protected static boolean running;

	private static ObjectList taskList;

	long lateness = -1;

	public void run() {
		long sleepTime = 50L;
		UpdateState state = new UpdateState();
		while (true) {
			try {
				while (true) {
					TimedTask currentTask = App.currentTask;
					if (currentTask == null) {
						if (UpdateThread.running) {
							App.shutdown();
							UpdateThread.running = false;
						}

						sleepTime = 300L;
						Thread.sleep(sleepTime);
					} else {
						long startTime = System.currentTimeMillis();
						// Once 180000 ms have passed since the task's startTime, updates stop and
						// each pass only sleeps 300 ms.
						if (startTime - currentTask.startTime >= 180000L) {
							// first pass after the timeout switches to the slow rate without sleeping
							if (sleepTime != 300L) {
								sleepTime = 300L;
								continue;
							}
						} else {
							currentTask.update(startTime, state);
							if (taskList != null) {
								// Works on a snapshot array, so tasks added or removed during
								// ticks only affect the next frame; a null entry ends the pass.
								Object[] list = taskList.toArray();
								for (int count = 0; count < list.length; ++count) {
									Tickable task = (Tickable) list[count];
									if (task == null) {
										break;
									}
									task.tick(startTime, state);
								}
							}

							if (state.isDirty()) {
								// Width and height each grow by one pixel before the repaint, and
								// the state is then cleared for the next frame.
								currentTask.invalidate(state.getX(), state.getY(), state.getWidth() + 1,
										state.getHeight() + 1);
								state.clear();
								currentTask.reset();
							}

							final long elapsed = System.currentTimeMillis() - startTime;
							if (elapsed >= 50L) {
								// frame took too long: only yield briefly
								sleepTime = Integer.MIN_VALUE;
							} else {
								sleepTime = 50L - elapsed;

							}
						}

						// Once another screen is shown, the task is dropped, and the next pass
						// calls App.shutdown if running is still set.
						if (UpdateThread.running && App.navigator.current() != currentTask) {
							App.currentTask = null;
						}

						if (sleepTime == Integer.MIN_VALUE) {
							Thread.sleep(10L);
						} else {
							Thread.sleep(sleepTime);
						}
						lateness = System.currentTimeMillis() - startTime - 50L;
					}
				}
			} catch (InterruptedException e) {
			} catch (Throwable t) {
			}
		}
	}

	public static void addTask(Tickable task) {
		if (taskList == null)
			taskList = new ObjectList();
		if (!taskList.contains(task)) {
			taskList.add(task);
		}

	}

	public static void removeTask(Tickable task) {
		if (taskList != null) {
			taskList.remove(task);
		}
	}

}
