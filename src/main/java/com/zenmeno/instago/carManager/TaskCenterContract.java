package com.zenmeno.instago.carManager;

import com.zenmeno.instago.net.result.TaskListResponse;

/**
 * Links the task center view and presenter: the presenter loads a task list by type and reports
 * back through the view.
 */
public interface TaskCenterContract {
    interface View<Presenter> {
        /**
         * A result carries the tab code it was asked for, "1" or "0".
         */
        void getTaskListSuccess(String type, TaskListResponse response);

        /**
         * Failures arrive as a code plus a message.
         */
        void initError(String code, String info);
    }

    interface Presenter {
        void initTaskList(String type);
    }
}
